package app.framework.common.app.like;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s0_2;

import kotlin.Triple;

public final class LikeViewModel extends ViewModel {
    /**
     * Both flows start from the triple (0, false, false), never from null.
     */
    public final s0_2<Triple<Integer, Boolean, Boolean>> likeFlow = new s0_2<>(new Triple<>(0, false, false));
    public final s0_2<Triple<Integer, Boolean, Boolean>> statusFlow = new s0_2<>(new Triple<>(0, false, false));
}
