package com.artifex.mupdflib;

/*
 * Stand-in for MuPDF's FilePicker (file-attachment picking for form fields), part of the MuPDF
 * viewer library that no registry here serves. The app only passes a support object through.
 */
public class FilePicker {
    public interface FilePickerSupport {
        void performPickFor(FilePicker picker);
    }
}
