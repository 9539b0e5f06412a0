package com.teltaro.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.teltaro.android.R;
import com.teltaro.android.services.AppCommonResource;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shows one header row before each letter section present in the cursor, so list positions mix
 * headers and data rows. The section maps are built only here, from the cursor given to the
 * constructor.
 */
public class AlphabetListAdapter extends SimpleCursorAdapter implements SectionIndexer {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_COUNT = 2;
    String cursorColoumnName = "";
    Typeface tf;
    Context context;

    private AlphabetIndexer indexer;
    // maps a section to its starting position
    private Map<Integer, Integer> sectionToPosition;
    //maps a section to the offset needed
    private Map<Integer, Integer> sectionToOffset;
    private int[] usedSectionNumbers;

    public AlphabetListAdapter(Context context, String mCursorColoumnName, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
        tf = AppCommonResource.getInstance((context)).getRobotoCondensedBoldFontType();
        this.context = context;
        cursorColoumnName = mCursorColoumnName;

        indexer = new AlphabetIndexer(c, c.getColumnIndexOrThrow(this.cursorColoumnName), "ABCDEFGHIJKLMNOPQRSTUVWXYZ");

        // get section positions - iterate in reverse order
        sectionToPosition = new TreeMap<>();
        sectionToOffset = new HashMap<>();
        // Iterating backwards leaves each section mapped to its lowest row, which is its first
        // item. The TreeMap keeps sections in ascending order.
        for (int i = super.getCount() - 1; i >= 0; i--) {
            sectionToPosition.put(indexer.getSectionForPosition(i), i); // add the section to the list, overiding old values
        }

        // offset counts the sections before this one, so usedSectionNumbers comes out sorted
        // ascending.
        int offset = 0;
        usedSectionNumbers = new int[sectionToPosition.keySet().size()];
        for (Integer sectionNum : sectionToPosition.keySet()) {
            // save a map of section number to offset
            sectionToOffset.put(sectionNum, offset);

            usedSectionNumbers[offset] = sectionNum;
            offset++;
        }

        // Shifts each first row by the number of headers before it. Example: Apple, Avocado,
        // Banana give A at row 0 and B at row 2. With offsets 0 and 1 the headers land at 0 and 3,
        // and Banana at 4.
        for (Integer sectionNum : sectionToPosition.keySet()) {
            int position = sectionToPosition.get(sectionNum);

            // advance the position by the number of header already passed
            position = position + sectionToOffset.get(sectionNum);

            sectionToPosition.put(sectionNum, position);
        }
    }

    @Override
    public int getCount() {
        // the normal count includes all our data items
        // we need to add the number of sections (headers) to that
        if (super.getCount() != 0) {
            return super.getCount() + usedSectionNumbers.length;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        switch (getItemViewType(position)) {
            case TYPE_NORMAL:
                // we need to adjust the position for the header's offset
                int section = getSectionForPosition(position);
                // The +1 counts this section's own header. Banana at position 4 is in B, so 4 - (1
                // + 1) gives cursor row 2.
                int offset = sectionToOffset.get(section) + 1;

                return super.getItem(position - offset);

            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Maps a data row back to its cursor row as getItem does; a header has no row.
        if (getItemViewType(position) == TYPE_NORMAL) {
            return super.getItemId(position - (sectionToOffset.get(getSectionForPosition(position)) + 1));
        }
        return 0;
    }

    @Override
    public int getPositionForSection(int section) {
        // since we stored an offset value for each section, we need to add it to when looking up the 'raw' position
        if (!sectionToOffset.containsKey(section)) {
            // given section couldn't be found
            // -we have to return the "next" one
            // this is because sometimes sections don't start from the first letter
            int i = 0;
            int maxLength = usedSectionNumbers.length;
            // Uses the first used section after the requested one, or getCount() when none
            // follows.
            while (i < maxLength) {
                if (section <= usedSectionNumbers[i]) {
                    break;
                } else {
                    i++;
                }
            }

            // given section couldn't be found
            if (i == maxLength) {
                return getCount();
            } else {
                int rawPosition = indexer.getPositionForSection(usedSectionNumbers[i]);
                return rawPosition + sectionToOffset.get(usedSectionNumbers[i]);
            }
        } else {
            int rawPosition = indexer.getPositionForSection(section);
            return rawPosition + sectionToOffset.get(section);
        }
    }

    @Override
    public int getSectionForPosition(int position) {

        try {
            int i = 0;
            int maxLength = usedSectionNumbers.length;
            // Finds the first header past position and steps back one. A negative position or an
            // empty adapter makes the index -1, and the catch then returns 0.
            while (i < maxLength) {
                if (position < sectionToPosition.get(usedSectionNumbers[i])) {
                    break;
                }
                i++;
            }

            return usedSectionNumbers[i - 1];
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }

    /**
     * A row is a header exactly when it sits at its own section's header position.
     */
    @Override
    public int getItemViewType(int position) {
        // check if position is a header, return the corresponding view
        // else return one of the other views
        return (position == getPositionForSection(getSectionForPosition(position))) ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        // return the total number of view types. Currently this is the normal View and the header
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // check for the item view type
        // for the normal view, defer to the superclass
        if (getItemViewType(position) == TYPE_HEADER) {

            if (convertView == null) {
                // Needs an Activity context. The header layout's root must be a TextView because
                // of the cast below.
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.header, parent, false);
            }

            // get the text and set the separator
            String txt = ((String) getSections()[getSectionForPosition(position)]);

            TextView header = (TextView) convertView.findViewById(R.id.header);

            header.setText(txt);

            ((TextView) convertView).setTypeface(tf);
        } else {
            // for child row subtract the number of headers we passed
            int offset = sectionToOffset.get(getSectionForPosition(position)) + 1;
            // Uses the same offset as getItem to map the list position back to a cursor row.
            convertView = super.getView((position - offset), convertView, parent);
        }

        return convertView;
    }

    public boolean areAllItemsEnabled() {
        // return false here as some items (the headers) are disabled
        return false;
    }

    public boolean isEnabled(int position) {
        // return true if we are enabling the row. In this case, all rows that aren't headers
        return (getItemViewType(position) != TYPE_HEADER);
    }

}
