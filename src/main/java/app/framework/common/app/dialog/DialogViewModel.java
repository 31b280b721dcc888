package app.framework.common.app.dialog;

import androidx.lifecycle.q1_2;

import com.elritix.data.ProfileDataRepository;

import group.deny.english.injection.RepositoryProvider;

public final class DialogViewModel extends q1_2 {
    public final ProfileDataRepository repository;
    /**
     * One container for every subscription this view model holds; d() passes it to its e() call.
     */
    public final io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

    public DialogViewModel() {
        // Taken from the shared provider's lazy value rather than a constructor argument.
        this.repository = (ProfileDataRepository) RepositoryProvider.profileRepo.getValue();
    }

    @Override
    public final void d() {
        this.disposables.e();
    }
}
