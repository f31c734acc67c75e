/*
 * Pager adapter that shows one full-screen image cell for each URL in the list it is given. Cells
 * are created lazily and kept in a map keyed by page position while the pager holds them. When the
 * pager destroys a page, its cell is evicted and its image released. Each new cell's photo view
 * gets a tap listener tied to this adapter.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.dialog.OriginalImageCell;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoView;

class ImagePagerAdapter extends PagerAdapter
{

    private HashMap cells;
    public ArrayList images;
    final SquareImageBrowseDialog dialog;

    public ImagePagerAdapter(SquareImageBrowseDialog d1, ArrayList images) {
        super();
        dialog = d1;
        this.images = images;
        cells = new HashMap();
    }

    @Override
    public void destroyItem(ViewGroup vg, int i, Object obj)
    {
        if(obj instanceof View)
            vg.removeView((View)obj);
        // Because the entry is evicted, returning to this page later inflates a fresh cell.
        OriginalImageCell originalimagecell = (OriginalImageCell)cells.remove(Integer.valueOf(i));
        if(originalimagecell != null)
            originalimagecell.releaseImage();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup vg, int i)
    {
        OriginalImageCell originalimagecell;
        // A cached cell is rebound rather than rebuilt. It is added to the container only when it
        // is not already a child, since adding a view that already has a parent throws.
        if(cells.containsKey(Integer.valueOf(i)))
        {
            originalimagecell = (OriginalImageCell)cells.get(Integer.valueOf(i));
        } else
        {
            originalimagecell = (OriginalImageCell)LayoutInflater.from(AppBootstrap.application).inflate(R.layout.dm_cell_originalimage, null);
            cells.put(Integer.valueOf(i), originalimagecell);

            PhotoView photoview = (PhotoView)originalimagecell.findViewById(R.id.largeimage);
            if(photoview != null)
            {
                photoview.setOnPhotoTapListener(new ImageTapListener(this));
                photoview.setOnLongClickListener(null);
            }
        }
        originalimagecell.bind(images.get(i), i, null);
        if(vg.indexOfChild(originalimagecell) == -1)
            vg.addView(originalimagecell, -1, -1);
        return originalimagecell;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the cell view itself, so identity is the right test.
        return view == obj;
    }

}
