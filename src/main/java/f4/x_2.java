package f4;

/* Ids of the player controller's controls bar and time bar */
public final class x_2 {
    public static int S = com.valletia.R.id.controls_bar;
    public static int G = com.valletia.R.id.exo_progress;
}
