/*
 * Chooses a Moon image and brightness for a date and draws the Moon as two objects through
 * decalBatch, which is tied to the given camera: glowLight from the phase sprite and shineLight
 * from a fixed shine sprite. The constructor loads the shine sprite and calls setToday to pick the
 * first phase. Each frame, update moves both objects along an arc driven by SkyConfig.sunAngle and
 * the camera position, and render submits them. Both do nothing unless sunAngle lies in 210-330
 * and the phase is non-zero.
 */
package app.moon;

import c.a.a.d.a.b.c_2;
import c.a.a.d.a.b.d;
import c.a.a.d.a.b.f;
import c.a.a.d.q;
import c.a.a.g_2;
import app.sunrise.SkyConfig;

import com.badlogic.gdx.graphics.g2d.o;

import java.util.Calendar;

public class MoonPhase
{
    o phaseSprite;
    o shineSprite;

    private d glowLight;
    private d shineLight;

    private f decalBatch;

    float moonRadius = 0;

    private c.a.a.d.a_2 camera;

    protected float brightness;

    private LunarCalendar calculator;

    String phaseName;
    int phase;

    public MoonPhase(c.a.a.d.a_2 camera, float radius)
    {
        this.camera = camera;

        decalBatch = new f(new c_2(camera));

        this.moonRadius = radius;

        shineSprite = new o(new q(g_2.e.internal("moon/shine.png")));
        shineLight = d.a(radius + 8, radius + 8, shineSprite, true);

        calculator = new LunarCalendar();

        // -1 differs from every result of computePhase (0-7), so the first setDate always counts
        // as a change and loads an image.
        phase = -1;

        phaseName = "";

        setToday();
    }

    public void disposeSprites()
    {
        if(phaseSprite != null && phaseSprite.e() != null)
        {
            phaseSprite.e().dispose();
        }

        if(shineSprite != null && shineSprite.e() != null)
        {
            shineSprite.e().dispose();
        }

        phaseSprite = null;
        shineSprite = null;

        decalBatch.dispose();
    }

    /**
     * Takes a phase index directly; any value other than 1-7 falls to the default branch, which
     * loads no image and sets brightness 0. A call with the current phase returns without doing
     * anything.
     */
    public void setPhase(int phase)
    {
        if(this.phase != phase)
        {
            this.phase = phase;

            // The previous phase's texture is released before the next one is loaded. For phase 0
            // no replacement is made, so glowLight keeps its earlier value; it is not drawn
            // because render and update stop at phase 0.
            if(phaseSprite != null && phaseSprite.e() != null)
            {
                phaseSprite.e().dispose();
            }

            String file = "";

            switch(phase)
            {
                case 0: //new
                default:
                    file = "";
                    brightness = 0;
                    break;
                case 1: //waxing crescent
                    file = "waxing_crescent";
                    brightness = 0.3f;
                    break;
                case 2: //first quarter
                    file = "first_quarter";
                    brightness = 0.5f;
                    break;
                case 3: //waxing gibbous
                    file = "waxing_gibbous";
                    brightness = 0.7f;
                    break;
                case 4: //full
                    file = "full";
                    // Brightness rises from 0 at new through 0.3, 0.5 and 0.7 to 1.2 at full, then
                    // falls back by the same steps; getBrightness returns it.
                    brightness = 1.2f;
                    break;
                case 5: //waning gibbous
                    file = "waning_gibbous";
                    brightness = 0.7f;
                    break;
                case 6: //third quarter
                    file = "third_quarter";
                    brightness = 0.5f;
                    break;
                case 7: //waning crescent
                    file = "waning_crescent";
                    brightness = 0.3f;
                    break;
            }

            if(!file.isEmpty())
            {
                phaseSprite = new o(new q(g_2.e.internal("moon/" + file + ".png")));
                glowLight = d.a(moonRadius, moonRadius, phaseSprite, true);
            }

            phaseName = calculator.getPhaseName(phase);

            g_2.a.log("Moon Phase", phase + " - " + phaseName);
        }
    }

    /**
     * Parameters arrive as day, month, year, but computePhase takes year, month, day, with a
     * 1-based month. computePhase masks its result with 7, so this switch only sees 0-7.
     */
    public void setDate(int day, int month, int year)
    {
        int currentPhase = calculator.computePhase(year, month, day);

        if(this.phase != currentPhase)
        {
            this.phase = currentPhase;

            if(phaseSprite != null && phaseSprite.e() != null)
            {
                phaseSprite.e().dispose();
            }

            String file = "";

            switch(currentPhase)
            {
                case 0: //new
                default:
                    file = "";
                    brightness = 0;
                    break;
                case 1: //waxing crescent
                    file = "waxing_crescent";
                    brightness = 0.3f;
                    break;
                case 2: //first quarter
                    file = "first_quarter";
                    brightness = 0.5f;
                    break;
                case 3: //waxing gibbous
                    file = "waxing_gibbous";
                    brightness = 0.7f;
                    break;
                case 4: //full
                    file = "full";
                    brightness = 1.2f;
                    break;
                case 5: //waning gibbous
                    file = "waning_gibbous";
                    brightness = 0.7f;
                    break;
                case 6: //third quarter
                    file = "third_quarter";
                    brightness = 0.5f;
                    break;
                case 7: //waning crescent
                    file = "waning_crescent";
                    brightness = 0.3f;
                    break;
            }

            if(!file.isEmpty())
            {
                phaseSprite = new o(new q(g_2.e.internal("moon/" + file + ".png")));

                this.glowLight = d.a(moonRadius, moonRadius, phaseSprite, true);
            }

            phaseName = calculator.getPhaseName(phase);

            g_2.a.log("Moon Phase", phase + " - " + phaseName);
        }
    }

    public float getBrightness()
    {
        return brightness;
    }

    public int getPhase()
    {
        return phase;
    }

    public void render()
    {
        // The Moon is drawn only while sunAngle is within 210 to 330 inclusive; outside that range
        // nothing is submitted.
        if(!(SkyConfig.sunAngle < 210f) && !(SkyConfig.sunAngle > 330f))
        {
            if(phase == 0)
            {
                return;
            }

            decalBatch.a(glowLight);
            decalBatch.a(shineLight);

            decalBatch.i();
        }
    }

    public void setToday()
    {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so 1 is added to give the 1-12 month that computePhase
        // expects.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int year = Calendar.getInstance().get(Calendar.YEAR);

        g_2.a.log("Date", day + "/" + month + "/" + year);

        setDate(day, month, year);
    }

    int cycleCount = 1;
    int elapsedFrames;

    public void update()
    {   
        if(!(SkyConfig.sunAngle < 210f) && !(SkyConfig.sunAngle > 330f))
        {
            if(phase == 0)
            {
                return;
            }

            elapsedFrames = elapsedFrames + 1;

            // elapsedFrames is reset once it passes 50, so cycleCount grows by one every 51
            // visible, non-new updates.
            if(elapsedFrames > 50)
            {
                elapsedFrames = 0;
                cycleCount = cycleCount + 1;
            }
            
            float radius = 115;

            float offsetY = 15f;

            // With useLocation the arc is larger and lowered further: radius 115 and offset 92,
            // versus 38 and 15 otherwise. The defaults set above are always replaced here.
            if(SkyConfig.useLocation)
            {
                radius = 115;
                offsetY = 92f;
            }
            else
            {
                radius = 38;
                offsetY = 15f;
            }

            float moonAngle = -(SkyConfig.sunAngle + 200);

            // The angle is used as radians after dividing by 100, so the visible window maps to
            // -4.1 (sunAngle 210) through -5.3 (330). At sunAngle 270 with useLocation, -4.7 gives
            // cos -0.012 and sin 0.9999, so the offset from the camera is about (-1.4, 23).
            float angleRadians = moonAngle / 100f;

            float posX = (float)Math.cos(angleRadians) * radius;
            float posY = (float)Math.sin(angleRadians) * radius - offsetY;

            float moonX = posX + camera.a.f;
            float moonY = posY + camera.a.g;

            if(SkyConfig.useLocation)
            {
                // shineLight sits 0.025 from glowLight along z in both modes, which keeps their
                // depths distinct.
                glowLight.a(moonX, moonY, -17);
                shineLight.a(moonX, moonY, -16.975f);
            }
            else
            {
                glowLight.a(moonX, moonY, -15);
                shineLight.a(moonX, moonY, -14.975f);
            }

            glowLight.a(camera.a, camera.c);
            shineLight.a(camera.a, camera.c);
            shineLight.a(1, 1, 1, 0);
        }
    }
}
