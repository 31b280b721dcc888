package app.framework.common.app.dialog;

import androidx.lifecycle.ViewModel;

import com.elritix.data.ProfileDataRepository;

import java.util.Locale;

import core.ApiConfig;
import group.deny.english.injection.RepositoryProvider;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public final class DialogViewModel extends ViewModel {
    public final ProfileDataRepository repository;
    /**
     * One container for every subscription this view model holds; onCleared disposes it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public DialogViewModel() {
        // Taken from the shared provider's lazy value rather than a constructor argument.
        this.repository = RepositoryProvider.INSTANCE.getProfileRepo();
    }

    /**
     * Makes the chosen language the app's: stored for the next start (as MiniNovelApp reads it),
     * sent with every request, and reported for the user; a failed report is ignored.
     */
    public final void saveLanguage(Locale locale) {
        String tag = locale.toLanguageTag();
        RepositoryProvider.INSTANCE.setMUserLocale(locale);
        RepositoryProvider.INSTANCE.setLocale(locale);
        RepositoryProvider.INSTANCE.getStore().getPreferences().putString("system:lang", tag);
        ApiConfig.INSTANCE.setLANG(tag);
        Locale.setDefault(locale);
        disposables.add(repository.setUserLang(tag).subscribeOn(Schedulers.io()).subscribe((r) -> { }, (e) -> { }));
    }

    @Override
    protected final void onCleared() {
        this.disposables.dispose();
    }
}
