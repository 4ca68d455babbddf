/*
 * Subclasses the AndroidX FileProvider and adds no behavior, giving it its own class name.
 */
package io.torverel.commons.android

import androidx.core.content.FileProvider

class MM_FileProvider : FileProvider()
