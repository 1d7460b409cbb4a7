package com.hp.jmeter.timeline;

class AccessMarker
{
}
