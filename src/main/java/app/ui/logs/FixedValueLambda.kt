package app.ui.logs

class FixedValueLambda : Function1<h2.e, Double> {
    /**
     * The argument is ignored and every call yields 50.0. DEFAULT shares one instance.
     */
    override fun invoke(value: h2.e): Double = 50.0

    companion object {
        val DEFAULT = FixedValueLambda()
    }
}
