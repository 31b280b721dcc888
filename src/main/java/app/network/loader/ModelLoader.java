/*
 * Pairs each model with a fetcher, choosing the branch by the kind set at construction; data
 * supplies that branch's helper and must match the type that branch casts it to.
 */
package app.network.loader;

import java.io.File;

import okhttp3.d_2;

import p3.j_2;

import t3.e_2;
import t3.f_2;
import t3.i_2;
import t3.p_2;
import t3.q_2;
import t3.y_2;
import t3.z_2;

import app.support.Wrapper;

public final class ModelLoader implements z_2 {

	public final int kind;
	public final Object data;

	public ModelLoader(Object data, int kind) {
		this.kind = kind;
		this.data = data;
	}

	@Override
	public boolean b(Object model) {
		return switch (kind) {
			case 1 -> true;
			// Only kind 2 filters: "data:image/png;base64,..." passes, while "/tmp/a.png" does
			// not.
			case 2 -> model.toString().startsWith("data:image");
			default -> true;
		};
	}

	@Override
	public y_2 a(Object model, int width, int height, j_2 options) {
		// Width, height and options go unused; any kind above 2 treats the model as a File.
		return switch (kind) {
			case 0 -> {
				q_2 url = (q_2) model;
				yield new y_2(url, new HttpFetcher((d_2) this.data, url));
			}
			case 1 -> {
				byte[] bytes = (byte[]) model;
				yield new y_2(new d4.d_2(bytes), new f_2(bytes, (e_2) this.data));
			}
			case 2 -> new y_2(new d4.d_2(model), new i_2(0, model.toString(), (Wrapper) this.data));
			default -> {
				File file = (File) model;
				yield new y_2(new d4.d_2(file), new i_2(1, file, (p_2) this.data));
			}
		};
	}
}
