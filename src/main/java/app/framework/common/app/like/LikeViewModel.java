package app.framework.common.app.like;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Triple;

public final class LikeViewModel extends ViewModel {
    /**
     * (page, editing, allowEdit) of the library page (0) and of the history page (1). Both flows start from the triple (0, false, false), never from null.
     */
    public final MutableLiveData<Triple<Integer, Boolean, Boolean>> libraryEditState = new MutableLiveData<>(new Triple<>(0, false, false));
    public final MutableLiveData<Triple<Integer, Boolean, Boolean>> historyEditState = new MutableLiveData<>(new Triple<>(0, false, false));
}
