/*
 * Holds one playback speed, its position in a list and a selected flag that can change after
 * construction.
 */
package ui.speedmenu;

public class SpeedOption  {
    private final float speed;
    private final int index;
    private boolean selected;
    public SpeedOption(float speed, int i) {
        this.speed = speed;
        this.index = i;
    }

    public String getLabel() {
        if(speed == 1.0f) {
            return "Normal";
        }
        // Float concatenation gives labels such as 1.5x or 0.25x; only an exact 1.0 reads Normal.
        return speed + "x";
    }

    public int getIndex() {
        return index;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
