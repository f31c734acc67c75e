/*
 * SectionIndexer built from section names and per-section item counts. The constructor turns the
 * counts into starting positions with a running sum. Lookups go from a section to its start, or
 * from a position back to its section by binary search over those starts.
 */
package com.selritra.ui.widget;

import android.widget.SectionIndexer;

import java.util.Arrays;

public class SectionCountIndexer implements SectionIndexer{
    private final String[] sectionNames;
    private final int[] sectionStarts;
    private final int totalCount;
    /**
     * Names are trimmed and nulls become empty strings in the caller's own array, which is kept
     * and returned by getSections. Counts must not be negative, or the starts would not be sorted
     * for the binary search. Counts {2, 0, 3} give starts {0, 2, 2} and a total of 5.
     */
    public SectionCountIndexer(final String[] sectionNames, final int[] sectionCounts) {
        if (sectionNames == null || sectionCounts == null) {
            throw new NullPointerException();
        }
        if (sectionNames.length != sectionCounts.length) {
            throw new IllegalArgumentException("The sections and counts arrays must have the same length");
        }
        this.sectionNames = sectionNames;
        
        sectionStarts = new int[sectionCounts.length];
        
        int start = 0;
        
        for (int i= 0; i < sectionCounts.length; i++) {
        	if( sectionNames[i] == null ){
        		sectionNames[i] = "";
        	}else{
        		sectionNames[i] = sectionNames[i].trim();
        	}
        	        	
            sectionStarts[i] = start;
            start += sectionCounts[i];
        }

        totalCount = start;
    }
    
	@Override
	public int getPositionForSection(int sectionIndex) {
		if (sectionIndex < 0 || sectionIndex >= sectionStarts.length) {
            return -1;
        }
        return sectionStarts[sectionIndex];
	}

	@Override
	public int getSectionForPosition(int position) {
		 if (position < 0 || position >= totalCount) {
	            return -1;
	        }
	        int index = Arrays.binarySearch(sectionStarts, position);
	        // An empty section shares its start with the next one, so an exact hit moves forward
	        // to the last section with that start: position 2 in {0, 2, 2} gives section 2.
	        while (index >= 0 && index + 1 < sectionStarts.length && sectionStarts[index + 1] == position) {
	            index++;
	        }
	        // A miss returns -(insertion point) - 1, so -index - 2 is the section before the
	        // insertion point: position 4 inserts at 3, gives -4, and yields section 2.
	        return index >= 0 ? index : -index - 2;
	}

	@Override
	public Object[] getSections() {
		return sectionNames;
	}
}
