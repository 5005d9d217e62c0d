package com.cucumber.video.space;
