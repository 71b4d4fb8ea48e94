package com.elsavel.whtc.event;

/**
 * Posted when a bank card has been added, so that the steps of the add-card flow still open close
 * themselves.
 */
public class BaseEvent {
}
