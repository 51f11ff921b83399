/*
 * Callback that SensorConnector calls with each sample after storing it.
 */
package sensors;

import interfaces.Sample;

public interface SampleListener {
    public void sampleTaken(Sample sample);
}
