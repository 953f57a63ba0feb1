package ui.speedmenu;

/** Receives the item picked from the popup list. */
public interface ItemListener {
  void onItemSelected(String item);
}
