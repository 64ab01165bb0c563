/*
 * Checks that AnyChartManager.getInstance returns one shared object, and that addJSLine hands each
 * line to the listener of whichever view is active at the moment of the call. Lines added before a
 * switch stay with the first view, and the second view gets only the lines added after it.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.anychart.AnyChartView;

@RunWith(RobolectricTestRunner.class)
public class AnyChartManagerTest {

    /** A chart view whose listener records the lines it is handed. */
    static AnyChartView view(List<String> lines) {
        return new AnyChartView(RuntimeEnvironment.getApplication()) {
            @Override
            public JsListener getJsListener() {
                // The method reference lines::add serves as the JsListener, so every line handed
                // over is appended to the caller's list.
                return lines::add;
            }
        };
    }

    @Test
    public void handsLinesToTheActiveView() {
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        AnyChartManager manager = AnyChartManager.getInstance();
        assertSame(manager, AnyChartManager.getInstance());

        manager.setActiveAnyChartView(view(first));
        manager.addJSLine("chart.title('A');");
        manager.addJSLine("chart.draw();");
        manager.setActiveAnyChartView(view(second));
        manager.addJSLine("chart.container('c');");

        assertEquals(Arrays.asList("chart.title('A');", "chart.draw();"), first);
        assertEquals(Arrays.asList("chart.container('c');"), second);
    }
}
