/*
 * Runs the slide show on a daemon thread and polls the open frames until a showing JFrame holds a
 * NoPaneNoGain and a JTextArea with non-empty text. It then records that first slide's text, year
 * and colours in static fields. The tests compare the window against the DOS_Stuart.words and
 * DOS_Stuart.years arrays at matching indexes. The ordering test expects index 1 after a change,
 * so it relies on that first capture happening before the show advances.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

// Starts the slide show once, through DOS_Stuart.main as the jar does, and reads what its window shows.
public class DOS_StuartTest {
	static JFrame frame;
	static NoPaneNoGain pane;
	static JTextArea textArea;
	static String firstText;
	static int firstYear;
	static Color firstPaneColor, firstTextColor;

	@BeforeClass
	public static void startTheProgram() throws Exception {
		Thread show = new Thread(() -> DOS_Stuart.main(new String[0]));
		// A daemon thread cannot keep the JVM running once the tests end, even if the show loops
		// forever.
		show.setDaemon(true);
		show.start();
		// This is a 20-second deadline, and each pass sleeps 10 ms, giving roughly 2000 polls
		// before the assertion fails.
		long end = System.currentTimeMillis() + 20000;
		while (textArea == null || textArea.getText().isEmpty()) {
			assertTrue("the window never showed a slide", System.currentTimeMillis() < end);
			for (Frame f : Frame.getFrames()) {
				if (f instanceof JFrame && f.isShowing() && ((JFrame) f).getRootPane() != null) {
					frame = (JFrame) f;
					pane = find(frame.getContentPane(), NoPaneNoGain.class);
					textArea = find(frame.getContentPane(), JTextArea.class);
				}
			}
			Thread.sleep(10);
		}
		firstText = textArea.getText();
		firstYear = pane.year;
		firstPaneColor = pane.getBackground();
		firstTextColor = textArea.getBackground();
	}

	/**
	 * This is a depth-first search in child order that returns the first match, or null when none
	 * exists.
	 */
	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// The job "start the program and see the slide".
	@Test
	public void theWindowShowsTheYearAndTheWholeTextOfTheCurrentEvent() throws Exception {
		Rectangle[] onScreen = new Rectangle[3];
		// Screen positions are read on the event dispatch thread, and invokeAndWait blocks until
		// the array is filled.
		SwingUtilities.invokeAndWait(() -> {
			onScreen[0] = new Rectangle(frame.getLocationOnScreen(), frame.getSize());
			onScreen[1] = new Rectangle(pane.getLocationOnScreen(), pane.getSize());
			onScreen[2] = new Rectangle(textArea.getLocationOnScreen(), textArea.getSize());
		});
		Rectangle window = onScreen[0], yearPanel = onScreen[1], text = onScreen[2];
		assertTrue(pane.isShowing() && textArea.isShowing());
		assertFalse("year panel " + yearPanel + " overlaps text " + text, yearPanel.intersects(text));
		// Only horizontal containment is checked here; vertical bounds are not.
		assertTrue("text " + text + " leaves window " + window, text.x >= window.x && text.x + text.width <= window.x + window.width);
		assertTrue("year panel " + yearPanel + " leaves window " + window, yearPanel.x >= window.x && yearPanel.x + yearPanel.width <= window.x + window.width);
		String shown = textArea.getText();
		// indexOf compares with equals and returns the first match, so duplicate texts are checked
		// against the earliest year.
		int i = Arrays.asList(DOS_Stuart.words).indexOf(shown);
		assertTrue("not an event's text: " + shown, i >= 0);
		assertEquals(DOS_Stuart.years[i], pane.year);
	}

	// The job "watch the timeline": the first slide is the first event, the next one follows it.
	@Test
	public void theSlidesStartAtTheFirstEventAndGoOnInOrder() throws Exception {
		assertEquals(DOS_Stuart.words[0], firstText);
		assertEquals(DOS_Stuart.years[0], firstYear);
		assertOneColour(firstPaneColor, firstTextColor);
		long end = System.currentTimeMillis() + 10000;
		// Empty text counts as not yet moved on, so a cleared area between slides is not mistaken
		// for the next event.
		while (textArea.getText().equals(firstText) || textArea.getText().isEmpty()) {
			assertTrue("the show never moved on", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		assertEquals(DOS_Stuart.words[1], textArea.getText());
		assertEquals(DOS_Stuart.years[1], pane.year);
		assertOneColour(pane.getBackground(), textArea.getBackground());
	}

	/**
	 * Both colours must be equal, with each RGB part between 100 and 249 inclusive; for example
	 * (120, 200, 249) passes, while a blue of 250 fails.
	 */
	static void assertOneColour(Color yearPanel, Color text) {
		assertEquals(yearPanel, text);
		for (int part : new int[] { text.getRed(), text.getGreen(), text.getBlue() }) {
			assertTrue(text.toString(), part >= 100 && part <= 249);
		}
	}
}
