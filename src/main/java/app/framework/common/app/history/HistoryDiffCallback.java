/*
 * Tells DiffUtil how two lists of HistoryItem differ: rows match by id, and a matched row counts
 * as unchanged only when id, title, subtitle, cover, chapter title, read time and badge all agree.
 * Elements are cast on access, so a list holding anything else throws ClassCastException.
 */
package app.framework.common.app.history;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import java.util.List;

import app.model2.HistoryItem;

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
        return ((HistoryItem) oldList.get(oldItemPosition)).getId() == ((HistoryItem) newList.get(newItemPosition)).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        HistoryItem historyItem1 = (HistoryItem) oldList.get(oldItemPosition);
        HistoryItem historyItem2 = (HistoryItem) newList.get(newItemPosition);
        // Non-short-circuit & evaluates every getter even after a mismatch; Objects.equals treats
        // two nulls as equal.
        return historyItem1.getId() == historyItem2.getId() &
                Objects.equals(historyItem1.getTitle(), historyItem2.getTitle()) &
                Objects.equals(historyItem1.getSubtitle(), historyItem2.getSubtitle()) &
                Objects.equals(historyItem1.getCover(), historyItem2.getCover()) &
                Objects.equals(historyItem1.getChapterTitle(), historyItem2.getChapterTitle()) &
                Objects.equals(historyItem1.getReadTime(), historyItem2.getReadTime()) &
                Objects.equals(historyItem1.getBadge(), historyItem2.getBadge());
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // With no payload, DiffUtil reports a changed row without details, so the adapter rebinds
        // it in full.
        return null;
    }
}
