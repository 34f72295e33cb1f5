/*
 * A composite map key pairing a base class with a TaskInfo class, where equality compares both by
 * reference and either may be null.
 */
package com.esri.adf.web.data.tasks;

class TaskInfoClassKey {
    Class baseClass;
    Class <? extends TaskInfo>taskInfoClass;
    
    public TaskInfoClassKey(Class baseClass, Class <? extends TaskInfo>taskInfoClass) {
        this.baseClass = baseClass;
        this.taskInfoClass = taskInfoClass;
    }
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof TaskInfoClassKey) {
            TaskInfoClassKey that = (TaskInfoClassKey) o;
            result = that.baseClass == this.baseClass && 
            (this.taskInfoClass == null ? that.taskInfoClass == null : this.taskInfoClass == that.taskInfoClass); 
        }
        return result;
    }
    public int hashCode() {
        // Computes 31*h(base)+h(taskInfo), using 0 for a null class, so keys that are equal under
        // equals always hash equally.
        return 31 * (baseClass == null ? 0 : baseClass.hashCode()) + (taskInfoClass == null ? 0 : taskInfoClass.hashCode());
    }
}
