/* Stand-in for ImagePicker's CropImageView: only the crop-frame shapes, as the picker offers no cropping here. */
package com.lzy.imagepicker.view;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
