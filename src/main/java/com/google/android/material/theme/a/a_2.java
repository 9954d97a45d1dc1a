package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Reads the materialThemeOverlay attribute to wrap a context with a theme overlay.
 */
public class a_2 {

  /**
   * Index 0 is the platform theme attribute and index 1 the library's own; a() reads them by these
   * positions, so the order must not change.
   */
  private static final int[] a =
      new int[] {android.R.attr.theme, R.attr.theme};
  private static final int[] b =
      new int[] {R.attr.materialThemeOverlay};

  private static int a(Context context, AttributeSet set) {
    TypedArray typedArray = context.obtainStyledAttributes(set, a);
    int themeId = typedArray.getResourceId(0, 0);
    int appCompatThemeId = typedArray.getResourceId(1, 0);
    typedArray.recycle();
    // The platform theme attribute wins, and the second one is used only when the first is absent
    // (0). A result of 0 means neither is set.
    return themeId == 0 ? appCompatThemeId : themeId;
  }

  private static int b(
      Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
    // Unlike a(), this passes defStyleAttr and defStyleRes, so an overlay set in a default style
    // is found too. 0 means no overlay.
    TypedArray typedArray = context.obtainStyledAttributes(set, b, defStyleAttr, defStyleRes);
    int overlayResId = typedArray.getResourceId(0, 0);
    typedArray.recycle();
    return overlayResId;
  }

  /**
   * Creates an overlaid context wrapping the {@code context} with theme resource found in {@code
   * attrs} attribute set and {@code defStyleAttr}, defStyleRes.
   *
   * @param context Context for processing theme
   * @param set AttributeSet for getting customized attributes
   * @param defStyleAttr Style attribute parsed from style
   * @param defStyleRes Style resource
   * @return If customized attributes setup, a wrapped context with overlay theme resource. If no
   * customized attributes setup, return the original context.
   */
  public static Context c(
      Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
    int themeOverlayResId = b(context, set, defStyleAttr, defStyleRes);
    // A context that is already a ContextThemeWrapper reporting this same id from getThemeResId()
    // is returned as is, so repeated calls do not nest another wrapper.
    boolean isAlreadyWrapped =
        (context instanceof ContextThemeWrapper)
            && ((ContextThemeWrapper) context).getThemeResId()
            == themeOverlayResId;
    if (themeOverlayResId == 0 || isAlreadyWrapped) {
      return context;
    }
    ContextThemeWrapper overlayContext = new ContextThemeWrapper(context, themeOverlayResId);
    int themeResId = a(context, set);
    if (themeResId != 0) {
      // Applied with force=true, so the view's own theme values replace those already in the
      // wrapper's theme.
      overlayContext.getTheme().applyStyle(themeResId, true);
    }
    return overlayContext;
  }
}
