package com.google.android.gms.plus;

public class PlusShare {
}
