/*
 * Static pass-throughs that set the maximum scroll offsets and the virtual-descendant source on an
 * AccessibilityRecord. The outer setters delegate to the nested helper classes, which call the
 * platform record directly, while the getters exist only on MaxScrollHelper.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {

    public static class MaxScrollHelper {
        /**
         * Return the record's stored scroll range, as set by the matching setters or filled in by
         * the platform.
         */
        public static int getMaxScrollX(AccessibilityRecord record) {
            return record.getMaxScrollX();
        }

        public static int getMaxScrollY(AccessibilityRecord record) {
            return record.getMaxScrollY();
        }

        public static void setMaxScrollX(AccessibilityRecord record, int value) {
            record.setMaxScrollX(value);
        }

        public static void setMaxScrollY(AccessibilityRecord record, int value) {
            record.setMaxScrollY(value);
        }
    }

    public static class SourceHelper {
        /**
         * Marks the record as coming from the virtual child of root identified by
         * virtualDescendantId rather than from root itself.
         */
        public static void setSource(AccessibilityRecord record, View root, int virtualDescendantId) {
            record.setSource(root, virtualDescendantId);
        }
    }

    public static void setSource(AccessibilityRecord record, View root, int virtualDescendantId) {
        SourceHelper.setSource(record, root, virtualDescendantId);
    }

    public static void setMaxScrollX(AccessibilityRecord record, int value) {
        MaxScrollHelper.setMaxScrollX(record, value);
    }

    public static void setMaxScrollY(AccessibilityRecord record, int value) {
        MaxScrollHelper.setMaxScrollY(record, value);
    }
}
