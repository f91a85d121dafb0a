package com.melnotia.simorgh.core.model

import com.melnotia.simorgh.core.data.enums.ImageFrameType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The frame type a checklist item from the server is mapped to. */
class ChecklistMappingTest {

    @Test
    fun aFrameNameTheAppDoesNotKnowMapsToNone() {
        assertEquals(ImageFrameType.Tire, getImageFrameType("Tire"))
        assertEquals(ImageFrameType.None, getImageFrameType("TrailerRearView"))
        assertEquals(ImageFrameType.None, getImageFrameType(null))
    }
}
