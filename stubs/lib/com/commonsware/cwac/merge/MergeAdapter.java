// Stand-in for the cwac-merge library (com.commonsware.cwac.merge), which is not served: only the
// members the app calls.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list adapter made of pieces shown one after the other: adapters and single views (not
 * tappable). Pieces are added before the adapter is given to its list.
 */
public class MergeAdapter extends BaseAdapter {

    private final List<Object> mPieces = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        mPieces.add(adapter);
        adapter.registerDataSetObserver(mObserver);
        notifyDataSetChanged();
    }

    /**
     * Views can only be added as untappable here; the cwac-merge MergeAdapter also offers
     * addView(View, boolean) for adding a tappable one.
     */
    public void addView(View view) {
        mPieces.add(view);
        notifyDataSetChanged();
    }

    /** The piece holding the position, and the position inside it */
    private Object pieceAt(int position, int[] offset) {
        for (Object piece : mPieces) {
            int size = piece instanceof ListAdapter ? ((ListAdapter) piece).getCount() : 1;
            if (position < size) {
                offset[0] = position;
                return piece;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Object piece : mPieces) {
            count += piece instanceof ListAdapter ? ((ListAdapter) piece).getCount() : 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] offset = new int[1];
        Object piece = pieceAt(position, offset);
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getItem(offset[0]) : piece;
    }

    @Override
    public long getItemId(int position) {
        int[] offset = new int[1];
        Object piece = pieceAt(position, offset);
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getItemId(offset[0]) : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] offset = new int[1];
        Object piece = pieceAt(position, offset);
        return piece instanceof ListAdapter ? ((ListAdapter) piece).getView(offset[0], convertView, parent) : (View) piece;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (Object piece : mPieces) {
            if (piece instanceof ListAdapter) {
                count += ((ListAdapter) piece).getViewTypeCount();
            }
        }
        return Math.max(1, count);
    }

    /** Each adapter's types follow those of the adapters before it; single views are not reused */
    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (Object piece : mPieces) {
            int size = piece instanceof ListAdapter ? ((ListAdapter) piece).getCount() : 1;
            if (position < size) {
                if (!(piece instanceof ListAdapter)) {
                    return AdapterView.ITEM_VIEW_TYPE_IGNORE;
                }
                int type = ((ListAdapter) piece).getItemViewType(position);
                return type < 0 ? type : typeOffset + type;
            }
            position -= size;
            if (piece instanceof ListAdapter) {
                typeOffset += ((ListAdapter) piece).getViewTypeCount();
            }
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] offset = new int[1];
        Object piece = pieceAt(position, offset);
        return piece instanceof ListAdapter && ((ListAdapter) piece).isEnabled(offset[0]);
    }
}
