package app.framework.common.app.mine

import com.elritix.data.UserDataRepository

internal class VipInfoUpdateAction(private val viewModel: VipInfoViewModel) :
    (Int) -> io.reactivex.Completable {
    /**
     * The argument is unused; a failed refresh completes quietly. The cast throws unless repository is a UserDataRepository.
     */
    override fun invoke(p1: Int): io.reactivex.Completable =
        (viewModel.repository as UserDataRepository).refreshUserVIPDetailInfo().ignoreElement().onErrorComplete()
}
