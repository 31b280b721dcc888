/*
 * Holds four untyped fields whose contents depend on which constructor ran: Room delete statements
 * over a database, an emoji lookup trie built from flatbuffer metadata with its typeface, or two
 * empty lists with a dispatch state around an executor. Readers must cast each field to what their
 * constructor stored.
 */
package app.util;

import android.graphics.Typeface;

import com.google.firebase.concurrent.UiExecutor;
import com.elritix.data.search.database.AppDataBase;

import dispatch.DispatchState;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import kotlinx.coroutines.d0_2;

import emoji.ScanState;
import emoji.EmojiNode;

public final class MetadataRepo {
    public Object typeface;
    public final Object source;
    public final Object trie;
    public final Object chars;

    public MetadataRepo(AppDataBase database) {
        this.source = database;
        this.chars = new androidx.work.impl.model.b_2(this, database, 20);
        // Here trie and typeface hold the keyword-delete and clear-all statements, not emoji data.
        this.trie = new DeleteSearchKeywordStatement(database, 0);
        this.typeface = new DeleteSearchKeywordStatement(database, 1);
    }

    public MetadataRepo(Typeface typeface, androidx.emoji2.text.flatbuffer.b_2 metadataList) {
        int size;
        this.typeface = typeface;
        this.source = metadataList;
        this.trie = new EmojiNode(1024);
        // Length of the vector stored in field 6 of the metadata table.
        int vectorOffset = metadataList.a(6);
        if (vectorOffset != 0) {
            int position = vectorOffset + metadataList.a;
            size = ((ByteBuffer) metadataList.d).getInt(((ByteBuffer) metadataList.d).getInt(position) + position);
        } else {
            size = 0;
        }
        // Two chars per entry, since a code point can need a surrogate pair; a zero offset gives
        // size 0 and an empty array.
        this.chars = new char[size * 2];
        int countOffset = metadataList.a(6);
        int count;
        if (countOffset != 0) {
            int position = countOffset + metadataList.a;
            count = ((ByteBuffer) metadataList.d).getInt(((ByteBuffer) metadataList.d).getInt(position) + position);
        } else {
            count = 0;
        }
        for (int index = 0; index < count; index++) {
            ScanState scanState = new ScanState(this, index);
            androidx.emoji2.text.flatbuffer.c_2 item = scanState.metadataItem();
            int codepointOffset = item.a(4);
            // Entry index owns chars[index*2] and chars[index*2+1], e.g. entry 3 writes from slot
            // 6; a missing field 4 yields code point 0.
            Character.toChars(codepointOffset != 0 ? ((ByteBuffer) item.d).getInt(codepointOffset + item.a) : 0, (char[]) this.chars, index * 2);
            d0_2.a("invalid metadata codepoint length", scanState.codepointsLength() > 0);
            ((EmojiNode) this.trie).put(scanState, 0, scanState.codepointsLength() - 1);
        }
    }

    public MetadataRepo(UiExecutor executor) {
        this.chars = new ArrayList<>();
        this.trie = new ArrayList<>();
        this.typeface = DispatchState.INITIAL;
        this.source = executor;
    }
}
