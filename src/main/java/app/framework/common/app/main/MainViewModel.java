/*
 * Builds the main screen's view model. Construction reads the core store from RepositoryProvider's
 * lazy holder, then creates two subjects through helper factories and keeps them as paymentSubject
 * and abTestSubject. The disposables container lives as long as the instance, and onCleared calls
 * e() on it when the view model is cleared.
 */
package app.framework.common.app.main;

import androidx.lifecycle.ViewModel;

import app.framework.common.app.payment.log.PaymentLogHelpersKt;

import com.elritix.data.CoreStoreHolder;

import group.deny.english.injection.RepositoryProvider;

import app.bookshelf.AppHelpers;

public final class MainViewModel extends ViewModel {
    public final io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();
    public final io.reactivex.subjects.c_2 paymentSubject;
    public final io.reactivex.subjects.f_2 abTestSubject;

    public MainViewModel() {
        // Touches the lazy store so it is initialized.
        CoreStoreHolder value = RepositoryProvider.coreStore.getValue();
        this.paymentSubject = PaymentLogHelpersKt.createPublishSubject("create(...)");
        this.abTestSubject = AppHelpers.createSubject("create(...)");
    }

    @Override
    public final void onCleared() {
        this.disposables.e();
    }
}
