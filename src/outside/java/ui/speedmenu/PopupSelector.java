/*
 * Builds a popup list of text options and shows it at once, placed inside the bottom-right corner
 * of an anchor view. The constructor asks the subclass for the item texts through buildItems and
 * for the checked row through getSelectedIndex. It puts a check icon on that row only. A row tap
 * reaches the subclass's onSelect through onItemPicked, and then the popup closes. The size is
 * measured against the anchor before showing, and the caller's dismiss listener fires on close.
 */
package ui.speedmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chooser.Dimens;
import chooser.Drawables;
import chooser.Layouts;

import java.util.List;
import java.util.Map;

import platform.DeviceInfo;

/**
 * Presents a popup with an {@link ItemAdapter} to select from a
 * list of options.
 */
public abstract class PopupSelector<T> {

  protected String title;
  protected Context context;

  protected List<String> items; 

 private PopupWindow popup;
  private int margin;
  private View anchor;
  private RecyclerView list;

  public PopupSelector( View anchorView, PopupWindow.OnDismissListener onDismissListener, Map<String,T> availableOptions, String title) {

    this.title = title;
    this.anchor = anchorView;
    // buildItems runs inside the superclass constructor, before the subclass's own fields are
    // initialized, so it should rely only on its argument.
    this.items = buildItems(availableOptions);
    context = anchorView.getContext();
    Resources resources = context.getResources();

    String[] titles = new String[ items.size() ];
    Drawable[] iconIds = new Drawable[ items.size() ];

    for(int i = 0; i < items.size(); i++) {
        titles[i] = items.get(i);
    }

    // getSelectedIndex must return a value from 0 to items.size()-1, or this line throws
    // ArrayIndexOutOfBoundsException. With 3 items and index 1, only iconIds[1] is set and the
    // other rows get a null icon.
    iconIds[getSelectedIndex()] = resources.getDrawable(Drawables.ic_check_circle_24px);

    ItemAdapter adapter = new ItemAdapter(titles, iconIds, this::onItemPicked);

    margin = context.getResources().getDimensionPixelSize(Dimens.roboto_mediaroutebutton_chooser_popup_margin);
        list = (RecyclerView)LayoutInflater.from(context).inflate(Layouts.roboto_mr_chooser_list_view, null);
        list.setAdapter( adapter );
        list.setLayoutManager(new LinearLayoutManager(context));

    // The popup is created non-focusable, and its size stays WRAP_CONTENT until measurePopup sets
    // fixed bounds.
    popup =  new PopupWindow(list,  LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
    if(DeviceInfo.SDK_INT < 23) {
        // ColorDrawable(0) is a fully transparent background; it is set only below SDK 23.
        popup.setBackgroundDrawable(new ColorDrawable(0));
    }
    popup.setOnDismissListener(onDismissListener);

    showPopup(adapter);
  }  

  protected abstract List<String> buildItems(Map<String,T> availableOptions);

  /**
   * Accepts an optional leading minus followed by one or more characters that are digits in radix.
   * For example, "-1f" in radix 16 is true, while "-" and "" are false. Only characters are
   * checked, so values too large for int or long still pass.
   */
  public static boolean isIntegerInRadix(String value, int radix) {
    if (value.isEmpty()) return false;
    for (int i = 0; i < value.length(); i++) {
      if (i == 0 && value.charAt(i) == '-') {
        if (value.length() == 1) return false;
        else continue;
      }

      if (Character.digit(value.charAt(i), radix) < 0) return false;
    }
    return true;
  }  

  public abstract void onSelect(String item);
  public abstract int getSelectedIndex();

  /**
   * The callback handed to the adapter. The subclass handles the choice first, and then the popup
   * closes.
   */
  private void onItemPicked(String item) {
    PopupSelector.this.onSelect(item);
    dismiss();    
  }

  private void showPopup(RecyclerView.Adapter<?> adapter) {
    list.setAdapter(adapter);

    // We'll need to know the size of the popup so we can calculate where to place it.
    measurePopup();
    // This only has an effect when the popup is already showing, and in that case the caller's
    // dismiss listener also fires.
    popup.dismiss();
    // With anchor width 1000, popup width 400 and margin 16, xOffset is 584, so the popup's right
    // edge sits 16 px inside the anchor's right edge. With height 300, yOffset is -316, which
    // lifts the popup's bottom to 16 px above the anchor's bottom.
    int xOffset = anchor.getWidth() - popup.getWidth() - margin;
    int yOffset = -popup.getHeight() - margin;

    popup.setOutsideTouchable(true);
    popup.showAsDropDown(anchor, xOffset, yOffset);  
  }

  private void measurePopup() {
    // Passing UNSPECIFIED as the whole measure spec lets the list report its natural size.
    list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

    // Limit popup width to anchor width - margins.
    int maxWindowWidth = anchor.getWidth() - margin - margin;
    int windowWidth = Math.min(list.getMeasuredWidth(), maxWindowWidth);
    popup.setWidth(windowWidth);

    // Limit popup height to anchor height - margins.
    int availableHeight =  (anchor.getHeight() - margin - margin);
    // For example, an anchor 800 px tall with a 16 px margin caps the popup at 768 px, even if the
    // list measures taller.
    int windowHeight = Math.min(availableHeight, list.getMeasuredHeight());

    popup.setHeight(windowHeight);
  }
    
  /**
   * Closing the popup fires the dismiss listener that was set in the constructor.
   */
  public void dismiss() {
    popup.dismiss();
  }
 
}
