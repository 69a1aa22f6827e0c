/*
 * Binds the six views of the course header into ClassesIngHeader's fields: the header image, four
 * text lines and an ImageTxtLayout. bind() returns a ClassesIngHeaderBinding that does every
 * lookup in its constructor, so the fields are set as soon as bind returns. The binding holds the
 * header as its target until unbind(), which clears the same six fields.
 */
package com.cynovia.ui.classesing;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.easysoft.shell.R;
import com.share.view.ImageTxtLayout;

public class ClassesIngHeader$$ViewBinder<T extends ClassesIngHeader>
        implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T header, Object source) {
        return new ClassesIngHeaderBinding(header, finder, source);
    }

    protected static class ClassesIngHeaderBinding<T extends ClassesIngHeader>
            implements Unbinder {
        protected T target;

        /**
         * Each id must be present in source with the stated view type. The lookup order does not
         * matter because each lookup writes a separate field.
         */
        protected ClassesIngHeaderBinding(T header, Finder finder, Object source) {
            this.target = header;
            header.imgHeader = finder.findRequiredViewAsType(source, R.id.img_header,
                    "field 'imgHeader'", ImageView.class);
            header.txtOpenClassTime = finder.findRequiredViewAsType(source, R.id
                            .txt_open_class_time,
                    "field 'txtOpenClassTime'", TextView.class);
            header.txtOpenCangwei = finder.findRequiredViewAsType(source, R.id
                            .txt_open_cangwei,
                    "field 'txtOpenCangwei'", TextView.class);
            header.txtOpenTrade = finder.findRequiredViewAsType(source, R.id
                            .txt_open_trade,
                    "field 'txtOpenTrade'", TextView.class);
            header.txtOpenClassMember = finder.findRequiredViewAsType(source, R.id
                            .txt_open_class_member,
                    "field 'txtOpenClassMember'", TextView.class);
            header.imageTxtLayout = finder.findRequiredViewAsType(source, R.id
                            .layout_image_txt,
                    "field 'imageTxtLayout'", ImageTxtLayout.class);
        }

        /**
         * Unbinding works only once. The target is nulled last, so a second call fails the check
         * below and throws IllegalStateException instead of touching a header that was already
         * cleared.
         */
        public void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.imgHeader = null;
            this.target.txtOpenClassTime = null;
            this.target.txtOpenCangwei = null;
            this.target.txtOpenTrade = null;
            this.target.txtOpenClassMember = null;
            this.target.imageTxtLayout = null;
            this.target = null;
        }
    }
}
