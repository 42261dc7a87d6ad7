import javax.microedition.lcdui.Font;

/**
 * The text face a label wraps and draws with. The number picks the size: 0 small, 1 medium,
 * 2 large.
 */
public final class Frame
{
    public Font font;

    public Frame(int size)
    {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, new int[] {
            Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE
        }[size]);
    }
}
