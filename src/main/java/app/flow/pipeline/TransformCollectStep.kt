/* Library internals as decompiled; the real library now does this. Kept, not built.
package app.flow.pipeline

import app.ui.RecordSummaryCollector

private class TransformCollectStep(private val transform: RecordSummaryCollector) {
    /**
     * Each incoming value produces exactly one emitted value, passed through transform first.
     */
    suspend fun collect(collector: ValueSink, value: Any?) {
        collector.emit(transform(value))
    }
}
*/
