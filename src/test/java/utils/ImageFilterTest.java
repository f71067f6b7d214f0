package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * Save Image As decides the format through the filter: an image name keeps its format, any other
 * name is refused so that ".jpg" is added.
 */
public class ImageFilterTest {

    @Test
    public void decidesTheImageFormat() {
        ImageFilter filter = new ImageFilter();
        File png = new File("shot.png");
        assertTrue(filter.accept(png));
        assertEquals("png", Utils.getExtension(png));
        assertTrue(filter.accept(new File("shot.JPEG")));
        assertFalse(filter.accept(new File("shot")));
        assertFalse(filter.accept(new File("shot.txt")));
    }
}
