/*
 * Creates loaders whose type follows the factory kind: kind 1 keeps a Wrapper built around this
 * factory, kind 2 a CompositeHandler, and any other kind becomes 0 and uses one client shared by
 * all factories built that way.
 */
package app.network.loader;

import app.dispatch.CompositeHandler;
import app.support.Wrapper;

import okhttp3.d_2;
import okhttp3.e0_2;

import t3.a0_2;
import t3.z_2;

public final class ModelLoaderFactory implements a0_2 {
	
	// Cache the client to avoid creating a new one for each factory
	public static volatile e0_2 sharedClient;
	// Selects which loader variant this factory builds
	public int kind;
	public final Object delegate;
	
	public ModelLoaderFactory(int kind) {
		this.kind = kind;
		switch (this.kind) {
			case 1 -> {
				delegate = new Wrapper(this, 9);
			}
			case 2 -> {
				delegate = new CompositeHandler();
			}
			default -> {
				// Double-checked locking on the volatile field keeps concurrent constructors from
				// building more than one client.
				if (sharedClient == null) {
					synchronized (ModelLoaderFactory.class) {
						if (sharedClient == null) {
							sharedClient = new e0_2();
						}
					}
				}
				this.kind = 0;
				delegate = sharedClient;
			}
		}
	}
	
	public ModelLoaderFactory(e0_2 client) {
		this.kind = 0;
		this.delegate = client;
	}
	
	@Override
	public z_2 a(t3.e0_2 factory) {
		return switch (kind) {
			case 0 -> new ModelLoader((d_2) delegate, 0);
			// Factory kind 1 yields loader kind 2, which accepts only data-image strings.
			case 1 -> new ModelLoader((Wrapper) delegate, 2);
			default -> new u3.a((CompositeHandler) delegate);
		};
	}
	
	@Override
	public void b() {
	}
}
