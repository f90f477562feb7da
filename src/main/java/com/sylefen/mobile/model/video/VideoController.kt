/*
 * Binds Video to BaseModelController, passing null to the base constructor.
 */
package com.sylefen.mobile.model.video

import com.sylefen.mobile.base.BaseModelController

class VideoController protected constructor() : BaseModelController<Video>(null)
