package com.melnotia.simorgh.feature.ui.technicalInspection.current

class MyCurrentTechnicalInspectionContentTypeFunction(
    private val items: List<Any?>
                                                     ) : (Int) -> Any? {

    // Every item shares the same (null) content type.
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here before null is returned.
        items[index]
        return null
    }
}
