package com.tornetra.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts both example hosts under Robolectric, the Android host that this example runs on. */
public class Main {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ComHost.class, ToponHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
