/*
 * Holds one recognition result as a plain serializable bean: a type string, an image angle, the
 * width and height of the rotated image, and a list of items, each with a confidence, key, value,
 * description and a list of integer positions. Every field is public and also has a getter and
 * setter that read and write that same field, so direct field access and bean access are
 * interchangeable.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.models;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets the whole object, nested items included, be written with Java
 * serialization, as long as item_list holds a serializable List implementation or is null.
 */
public class RecognizeData implements Serializable {

    public String type;
    public int image_angle;
    public int rotated_image_width;
    public int rotated_image_height;
    public List<ItemListBean> item_list;

    public int getImage_angle() {
        return image_angle;
    }

    public void setImage_angle(int image_angle) {
        this.image_angle = image_angle;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<ItemListBean> item_list) {
        this.item_list = item_list;
    }

    public int getRotated_image_height() {
        return rotated_image_height;
    }

    public void setRotated_image_height(int rotated_image_height) {
        this.rotated_image_height = rotated_image_height;
    }

    public int getRotated_image_width() {
        return rotated_image_width;
    }

    public void setRotated_image_width(int rotated_image_width) {
        this.rotated_image_width = rotated_image_width;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Must stay Serializable itself, because the elements of item_list are serialized along with
     * the outer object.
     */
    public static class ItemListBean implements Serializable {

        public double confidence;
        public String key;
        public String value;
        public String description;
        public List<Integer> position;

        public double getConfidence() {
            return confidence;
        }

        public void setConfidence(double confidence) {
            this.confidence = confidence;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<Integer> getPosition() {
            return position;
        }

        public void setPosition(List<Integer> position) {
            this.position = position;
        }
    }
}
