/*
 * Holds five float focus scores named front, back, degA, degB and degC, each starting at 6.0 until
 * its setter runs. It is the value type of the focus-score maps in DeviceProfile.
 */
package com.telletro.card.model;

public class FocusScore
{
    public float back = 6.0F;
    public float degA = 6.0F;
    public float degB = 6.0F;
    public float degC = 6.0F;
    public float front = 6.0F;

    public float getBack()
    {
        return this.back;
    }

    public float getDegA()
    {
        return this.degA;
    }

    public float getDegB()
    {
        return this.degB;
    }

    public float getDegC()
    {
        return this.degC;
    }

    public float getFront()
    {
        return this.front;
    }

    public void setBack(float back)
    {
        this.back = back;
    }

    public void setDegA(float DegA)
    {
        this.degA = DegA;
    }

    public void setDegB(float DegB)
    {
        this.degB = DegB;
    }

    public void setDegC(float DegC)
    {
        this.degC = DegC;
    }

    public void setFront(float front)
    {
        this.front = front;
    }
}
