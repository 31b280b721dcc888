package app.framework.common.app.history;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import java.util.List;

import app.model2.HistoryItem;

/**
 * Both lists must be assigned before diffing, or the size calls fail with a NullPointerException.
 */
public final class HistoryDiffCallback extends DiffUtil.Callback {
    public HistoryDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    public List newList;
    public List oldList;

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items count as the same entry only when their ids match.
        return ((HistoryItem) oldList.get(oldItemPosition)).id == ((HistoryItem) newList.get(newItemPosition)).id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        HistoryItem historyItem1 = (HistoryItem) oldList.get(oldItemPosition);
        HistoryItem historyItem2 = (HistoryItem) newList.get(newItemPosition);
        // With a non-short-circuit &, every operand is evaluated even after one is false. The
        // result is the same as with &&.
        return historyItem1.id == historyItem2.id &
                Objects.equals(historyItem1.title, historyItem2.title) &
                Objects.equals(historyItem1.subtitle, historyItem2.subtitle) &
                Objects.equals(historyItem1.cover, historyItem2.cover) &
                Objects.equals(historyItem1.chapterTitle, historyItem2.chapterTitle) &
                Objects.equals(historyItem1.readTime, historyItem2.readTime) &
                Objects.equals(historyItem1.badge, historyItem2.badge);
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return null;
    }
}
