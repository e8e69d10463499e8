package com.ixdetia.educationroom.zegoLive.zegoSdk;

public class ZegoEngineEventHandler {
}
