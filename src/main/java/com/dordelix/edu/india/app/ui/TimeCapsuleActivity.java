package com.dordelix.edu.india.app.ui;

/**
 * Empty and has no supertype. Despite its name it is not an Activity and cannot be launched as
 * one.
 */
public class TimeCapsuleActivity {
}
