package com.melnotia.simorgh.core.data.enums

/**
 * Constant names equal the server's frame names: items are matched by name.
 */
enum class ImageFrameType { None, VehicleFrontView, UserImage, Tire }
