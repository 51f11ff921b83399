#!/usr/bin/env python3
# Stand-in (stubs/) for the DHT22 sensor script of the Raspberry Pi, whose device is not here.
# Called as "AdafruitDHT.py 2302 4" (sensor type, GPIO pin), it prints the reading that the person
# running it sets in DHT_TEMP and DHT_HUMIDITY; without them it fails like a sensor that can't be read.
import os
import sys

temp, humidity = os.environ.get('DHT_TEMP'), os.environ.get('DHT_HUMIDITY')
if temp is None or humidity is None:
    print('Failed to get reading. Try again!')
    sys.exit(1)
print('Temp={0:0.1f}*  Humidity={1:0.1f}%'.format(float(temp), float(humidity)))
