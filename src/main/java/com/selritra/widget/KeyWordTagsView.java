/*
 * Shows up to 30 keywords as randomly placed, randomly coloured and sized text tags, swapping old
 * tags out and new ones in with paired animations. A caller adds words with addKeyword and then
 * calls animateIn, which picks the animation types, starts the exit animation on current children
 * and asks populateTags to build the new tags. populateTags runs only once the view has a size and
 * a layout request is pending, so onGlobalLayout retries it when the size becomes known. Tags are
 * split into those above and below the centre, and each half is sorted by distance to the centre
 * and pulled inward by layoutTags before being added and animated.
 */
package com.selritra.widget;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

/**
 * Listens for global layout so that a layout request made before the view had a size still runs
 * once width and height are known.
 */
public class KeyWordTagsView extends FrameLayout implements
		ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Stored for callers to register a click handler; tag clicks go through TagClickListener,
	 * which is given this view.
	 */
	OnKeyItemClickListener onKeyItemClickListener = null;
	private Interpolator interpolator = null;
	private AlphaAnimation fadeInAnimation = null;
	private AlphaAnimation fadeOutAnimation = null;

	/**
	 * Used by entry type 1: starts at twice the size and settles to normal size.
	 */
	private ScaleAnimation shrinkAnimation = null;

	/**
	 * Used by exit type 2: grows to twice the size while leaving.
	 */
	private ScaleAnimation growAnimation = null;

	/**
	 * Used by entry type 3: grows from nothing to full size.
	 */
	private ScaleAnimation zoomInAnimation = null;

	/**
	 * Used by exit type 4: shrinks to nothing while leaving.
	 */
	private ScaleAnimation zoomOutAnimation = null;

	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Set by animateIn and cleared by populateTags, so each request builds the tag set at most
	 * once.
	 */
	private boolean layoutPending = false;
	private Random random = null;
	/**
	 * Animation type for incoming tags (1 or 3), set by animateIn and read in layoutTags.
	 */
	private int animationMode = 0;

	/**
	 * Animation type for outgoing tags (4 or 2), set by animateIn and read in animateOutChildren.
	 */
	private int animationDirection = 0;
	/**
	 * Time of the last populateTags run; animateIn ignores calls made within one duration of it.
	 */
	private long lastAnimationTime = 0;
	private long duration = 1500;
	private ArrayList keywords = null;

	public KeyWordTagsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public KeyWordTagsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	private void init() {
		this.random = new Random();
		this.keywords = new ArrayList(30);
		this.interpolator = AnimationUtils.loadInterpolator(this.getContext(),
				android.R.anim.decelerate_interpolator);
		this.fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		this.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		this.shrinkAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f);
		this.growAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f);
		this.zoomInAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
		this.zoomOutAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
		this.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	/**
	 * Exchange sort over the first count entries, ordering tags by their stored distance from the
	 * vertical centre (bounds[3]), nearest first.
	 */
	private void sortByDistance(LinkedList tags, int count) {
		for (int i = 0; i < count; i++) {
			for (int j = i + 1; j < count; j++) {
				int[] childI = (int[]) ((TextView) tags.get(j)).getTag();
				int[] childJ = (int[]) ((TextView) tags.get(i)).getTag();

				if (childI[3] < childJ[3]) {
					TextView tempView = (TextView) tags.get(i);
					tags.set(i, tags.get(j));
					tags.set(j, tempView);
				}
			}
		}
	}

	/**
	 * Places one half (above or below the centre) nearest-first. Each tag looks back at nearer
	 * tags on the same side whose horizontal spans overlap it and measures its gap to the first
	 * such tag, or to the centre if there is none. If that gap is larger than allowedOverlap (one
	 * cell height), the tag is moved toward the centre by a random amount of at least half the
	 * excess. Example: gap 300 and cell height 90 give an excess of 210, so the tag moves 105 to
	 * 209 px inward.
	 */
	private void layoutTags(LinkedList tags, int centerX, int centerY,
			int allowedOverlap) {
		int count = tags.size();
		this.sortByDistance(tags, count);
		for (int i = 0; i < count; i++) {
			TextView tv = (TextView) tags.get(i);
			int[] childI = (int[]) tv.getTag();
			int dy = childI[1] - centerY;
			int absDy = Math.abs(dy);
			// Walks back from the nearest placed tags outward; the product dy times the other
			// tag's offset is positive only when both tags are on the same side of the centre.
			for (int j = i - 1; j >= 0; j--) {
				int[] childJ = (int[]) ((TextView) tags.get(j)).getTag();
				int top = 0;
				int bottom = 0;
				top = childJ[0];
				bottom = top + childJ[2];
				if (dy * (childJ[1] - centerY) > 0
						&& rangesOverlap(top, bottom, childI[0], childI[0]
								+ childI[2])) {
					absDy = Math.abs(childI[1] - childJ[1]);
					break;
				}
			}
			if (absDy > allowedOverlap) {
				absDy -= allowedOverlap;
				int range = Math.max(this.random.nextInt(absDy), absDy >> 1);
				// Keeps the sign of dy, so a tag below the centre moves up and a tag above it
				// moves down.
				int amount = range * dy / Math.abs(dy);
				childI[1] -= amount;
				childI[3] = Math.abs(childI[1] - centerY);
				// Moving the tag changes its distance, so the tags already placed are re-sorted
				// before the next tag compares against them.
				this.sortByDistance(tags, i + 1);
			}
			LayoutParams layoutParams = new LayoutParams(-2, -2);

			layoutParams.gravity = 51;
			layoutParams.leftMargin = childI[0];
			layoutParams.topMargin = childI[1];
			this.addView(tv, layoutParams);
			tv.startAnimation(this.createAnimation(childI, centerX, centerY,
					this.animationMode));
		}
	}

	/**
	 * Closed-interval overlap test. Touching ends count as overlapping: [0,10] and [10,20] return
	 * true.
	 */
	private boolean rangesOverlap(int r0Start, int r0End, int r1Start, int r1End) {
		return (r1Start >= r0Start && r1Start <= r0End)
				|| (r1End >= r0Start && r1End <= r0End)
				|| (r0Start >= r1Start && r0Start <= r1End)
				|| (r0End >= r1Start && r0End <= r1End);
	}

	/**
	 * Takes one random x slot and one random y slot out of the shared lists, so no two tags in a
	 * pass share a column start or a row. Width and distance are filled in later by the caller.
	 */
	private int[] createTagBounds(Random rand, LinkedList xPositions,
			LinkedList yPositions, int gridSlotWidth) {
		int[] bounds = new int[4];

		bounds[0] = ((Integer) xPositions.remove(rand.nextInt(xPositions
				.size()))).intValue();
		bounds[1] = ((Integer) yPositions.remove(rand.nextInt(yPositions
				.size()))).intValue();
		return bounds;
	}

	/**
	 * Iterates from the last child backward because removeView shifts the indices of the children
	 * after the removed one.
	 */
	private void animateOutChildren() {
		for (int i = this.getChildCount() - 1; i >= 0; i--) {
			TextView tv = (TextView) this.getChildAt(i);

			if (tv.getVisibility() == View.GONE) {
				this.removeView(tv);
			} else {
				LayoutParams layoutParams = (LayoutParams) tv
						.getLayoutParams();
				int tvWidth = tv.getWidth();
				// Only left, top and width are needed here; the exit animation types read no more
				// than bounds[0..2].
				int[] bounds = new int[] { layoutParams.leftMargin,
						layoutParams.topMargin, tvWidth };
				AnimationSet animSet = this.createAnimation(bounds,
						this.viewWidth >> 1, this.viewHeight >> 1,
						this.animationDirection);

				tv.startAnimation(animSet);
				animSet.setAnimationListener(new RemoveTagListener(this, tv));
			}
		}
	}

	/**
	 * Builds one new tag per keyword. It returns true only when it actually laid out tags, and
	 * false when the size is unknown, the list is empty or no request is pending. Each bounds
	 * array holds left, top, text width and the vertical distance from the centre.
	 */
	private boolean populateTags() {
		boolean maxTagsShowing = false;
		if ((this.viewWidth > 0) && (this.viewHeight > 0)
				&& (this.keywords != null) && (this.keywords.size() > 0)
				&& this.layoutPending) {
			this.layoutPending = false;
			maxTagsShowing = true;
			this.lastAnimationTime = System.currentTimeMillis();
			int centerX = this.viewWidth >> 1;
			int centerY = this.viewHeight >> 1;
			int keywordsSize = this.keywords.size();
			// Splits the view into one column and one row slot per keyword. Example: a 600x900
			// view with 10 words gives 60 px columns and 90 px rows, with y slots at 22, 112, and
			// so on up to 832.
			int cellWidth = this.viewWidth / keywordsSize;
			int cellHeight = this.viewHeight / keywordsSize;
			LinkedList xPositions = new LinkedList();
			LinkedList yPositions = new LinkedList();

			for (int i = 0; i < keywordsSize; i++) {
				xPositions.add(Integer.valueOf(i * cellWidth));
				yPositions.add(Integer.valueOf((i * cellHeight)
						+ (cellHeight >> 2)));
			}
			LinkedList topTags = new LinkedList();
			LinkedList bottomTags = new LinkedList();
			for (int i = 0; i < keywordsSize; i++) {
				String keyword = (String) this.keywords.get(i);
				int color = -16777216 | this.random.nextInt(7864319);
				int[] bounds = this.createTagBounds(this.random, xPositions,
						yPositions, cellWidth);
				// The random text size falls between 13 and 24.
				int textSize = this.random.nextInt(12) + 13;
				TextView tv = new TextView(this.getContext());

				tv.setOnClickListener(new TagClickListener(this, tv, keyword));
				tv.setText(keyword);
				tv.setTextColor(color);
				tv.setTextSize(2, textSize);
				tv.setGravity(Gravity.CENTER);

				int textWidth = 0;
				Paint paint = tv.getPaint();
				try {
					textWidth = (int) Math.ceil(paint.measureText(keyword));
				} catch (Exception e) {
					e.printStackTrace();
					textWidth = 0;
				}
				bounds[2] = textWidth;

				// Keeps long text off the right edge. With width 600, cell 60 and text 120, a left
				// of 540 exceeds 570, so left becomes 420 plus a random 0 to 29. A tag in column 0
				// is instead shifted right by at least a third of a cell.
				if (bounds[0] + textWidth > this.viewWidth - (cellWidth >> 1)) {
					bounds[0] = this.viewWidth - textWidth - cellWidth
							+ this.random.nextInt(cellWidth >> 1);
				} else if (bounds[0] == 0) {
					bounds[0] = Math.max(this.random.nextInt(cellWidth),
							cellWidth / 3);
				}
				bounds[3] = Math.abs(bounds[1] - centerY);
				tv.setTag(bounds);
				// Tags exactly on the centre line go to the top group.
				if (bounds[1] > centerY) {
					bottomTags.add(tv);
				} else {
					topTags.add(tv);
				}
			}
			this.layoutTags(topTags, centerX, centerY, cellHeight);
			this.layoutTags(bottomTags, centerX, centerY, cellHeight);
		}
		return maxTagsShowing;
	}

	/**
	 * Builds the animation for one tag. Types 1 and 2 fly in from or out to twice the offset
	 * between the tag's centre and the view's centre, combined with shrink or grow. Types 3 and 4
	 * come from or go to the view's centre, combined with zoom in or out. Example for type 1: a
	 * tag with left 400, width 100 and centre 300 starts 300 px to the right. The same alpha and
	 * scale instances are shared by every set built here, and any other type value gives an empty
	 * set.
	 */
	public AnimationSet createAnimation(int[] bounds, int centerX, int centerY,
			int animationType) {
		AnimationSet newAnimSet = new AnimationSet(true);
		newAnimSet.setInterpolator(this.interpolator);
		if (animationType == 1) {
			int deltaX = bounds[0] + (bounds[2] >> 1) - centerX;
			int deltaY = bounds[1] - centerY;

			newAnimSet.addAnimation(this.fadeInAnimation);
			newAnimSet.addAnimation(this.shrinkAnimation);
			newAnimSet.addAnimation(new TranslateAnimation(deltaX << 1, 0.0f,
					deltaY << 1, 0.0f));
		} else if (animationType == 2) {
			int deltaX = bounds[0] + (bounds[2] >> 1) - centerX;
			int deltaY = bounds[1] - centerY;

			newAnimSet.addAnimation(this.fadeOutAnimation);
			newAnimSet.addAnimation(this.growAnimation);
			newAnimSet.addAnimation(new TranslateAnimation(0.0f, deltaX << 1,
					0.0f, deltaY << 1));
		} else if (animationType == 4) {
			newAnimSet.addAnimation(this.fadeOutAnimation);
			newAnimSet.addAnimation(this.zoomOutAnimation);
			newAnimSet.addAnimation(new TranslateAnimation(0.0f, -bounds[0]
					+ centerX, 0.0f, -bounds[1] + centerY));
		} else if (animationType == 3) {
			newAnimSet.addAnimation(this.fadeInAnimation);
			newAnimSet.addAnimation(this.zoomInAnimation);
			newAnimSet.addAnimation(new TranslateAnimation(-bounds[0]
					+ centerX, 0.0f, -bounds[1] + centerY, 0.0f));
		}
		newAnimSet.setDuration(this.duration);
		return newAnimSet;
	}

	/**
	 * Direction 1 gives entry type 1 and exit type 4; direction 2 gives entry type 3 and exit type
	 * 2. Any other value keeps the previous types. The old children are animated out before
	 * populateTags adds the new tags, so the new tags are not caught by the exit loop. Returns
	 * whether new tags were laid out.
	 */
	public boolean animateIn(int direction) {
		boolean animatedOut = false;
		if (System.currentTimeMillis() - this.lastAnimationTime > this.duration) {
			this.layoutPending = true;

			if (direction == 1) {
				this.animationMode = 1;
				this.animationDirection = 4;
			} else if (direction == 2) {
				this.animationMode = 3;
				this.animationDirection = 2;
			}

			this.animateOutChildren();
			animatedOut = this.populateTags();
		}
		return animatedOut;
	}

	/**
	 * Accepts at most 30 keywords and returns false once the list is full.
	 */
	public boolean addKeyword(String keyword) {
		boolean ok = false;
		if (this.keywords.size() < 30) {
			ok = this.keywords.add(keyword);
		}
		return ok;
	}

	public long getDuration() {
		return this.duration;
	}

	/**
	 * Returns the backing list itself, so changes the caller makes to it affect the next layout.
	 */
	public ArrayList getKeywords() {
		return this.keywords;
	}

	/**
	 * Re-runs populateTags only when the size has changed; it then builds tags only if an
	 * animateIn request is still pending.
	 */
	@Override
	public void onGlobalLayout() {
		int width = this.getWidth();
		int height = this.getHeight();

		if ((this.viewWidth != width) || (this.viewHeight != height)) {
			this.viewWidth = width;
			this.viewHeight = height;
			this.populateTags();
		}
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnKeyItemClickListener(OnKeyItemClickListener l) {
		this.onKeyItemClickListener = l;
	}

}
