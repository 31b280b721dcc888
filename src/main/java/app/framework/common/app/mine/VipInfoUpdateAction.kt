package app.framework.common.app.mine

import com.elritix.data.UserDataRepository

internal class VipInfoUpdateAction(private val viewModel: VipInfoViewModel) :
    (Int) -> mc.c_2 {
    /**
     * The argument is unused. The cast throws unless repository is a UserDataRepository.
     */
    override fun invoke(p1: Int): mc.c_2 =
        (viewModel.repository as UserDataRepository).refreshUserVIPDetailInfo().d().c()
}
