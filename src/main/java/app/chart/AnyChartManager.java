package app.chart;

import com.anychart.AnyChartView;

public class AnyChartManager {
    // Any Chart Manager active instance
    public static volatile AnyChartManager instance;
    // Any Chart View active instance
    public AnyChartView chartView;

    /*-------------------------- Singleton approach ------------------------- */

    /**
     * Fast synchronized Singleton with double checking
     *
     * @return instance of AnyChartManager
     */
    public static AnyChartManager getInstance() {
        // Reads the volatile field once into a local so the common path costs one volatile read.
        AnyChartManager localInstance = instance;
        if (localInstance == null) {
            synchronized (AnyChartManager.class) {
                // Rechecked under the lock because another thread may have created the instance
                // after the first check.
                localInstance = instance;
                if (localInstance == null) {
                    // The volatile write ensures other threads never see a partly built instance.
                    instance = localInstance = new AnyChartManager();
                }
            }
        }
        return localInstance;
    }

    /*------------------------------- Core API ------------------------------ */

    /**
     * Pass generated JavaScript line to current AnyChartView
     *
     * @param line to add
     */
    public void addJSLine(String line) {
        // Requires setActiveAnyChartView to have been called first; a null view throws here.
        chartView.getJsListener().onJsLineAdd(line);
    }

    /**
     * Set AnyChartView to current active state
     *
     * @param chartView current active instance
     */
    public void setActiveAnyChartView(AnyChartView chartView) {
        // Replaces any earlier view, so later lines go only to this one.
        this.chartView = chartView;
    }
}
