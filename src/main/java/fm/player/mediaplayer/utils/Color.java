/*
 * Accepts red, green and blue components but keeps no state from them.
 */
package fm.player.mediaplayer.utils;

public class Color {
	
	public Color(int r, int g, int b){}
	
}
