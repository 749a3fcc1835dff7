/*
 * Empty image-info type passed alongside buffers to bitmap decoding.
 */
package imaging

class ImageInfo
