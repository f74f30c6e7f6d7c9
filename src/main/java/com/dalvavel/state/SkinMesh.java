/*
 * Turns a 64x64 skin into six inflated boxes, one quad list each, in 1/16-scaled units. box lays
 * six faces over the usual unwrap of a w×h×d region at (u,v), face raises each opaque texel into a
 * voxel, and quad winds four vertices to face the normal.
 */
package com.dalvavel.state;

import java.util.ArrayList;
import java.util.List;

/** Player overlay mesh baked from one 64x64 ARGB skin, extruding each opaque pixel by the given depth. */
public final class SkinMesh {
    public record Vertex(float x, float y, float z, float u, float v, float nx, float ny, float nz) { }
    /**
     * Each quad adds exactly four vertices, so quads is the vertex count divided by four.
     */
    public record Part(List<Vertex> vertices) { public Part { vertices = List.copyOf(vertices); } public int quads(){return vertices.size()/4;} }
    public final List<Part> parts;
    private SkinMesh(List<Part> parts) { this.parts = List.copyOf(parts); }

    public static SkinMesh bake(int[] argb, boolean slim, float depth) {
        // Rejects any pixel count other than 4096, and any depth outside (0,1], including NaN.
        if (argb.length != 64 * 64 || !Float.isFinite(depth) || depth <= 0 || depth > 1)
            throw new IllegalArgumentException("64x64 pixels and depth (0,1] required");
        List<Part> p = new ArrayList<>();
        p.add(box(argb,32,0,-4,-8,-4,8,8,8,.5f,depth)); p.add(box(argb,16,32,-4,0,-2,8,12,4,.25f,depth));
        p.add(box(argb,40,32,slim?-2:-3,-2,-2,slim?3:4,12,4,.25f,depth)); p.add(box(argb,48,48,-1,-2,-2,slim?3:4,12,4,.25f,depth));
        p.add(box(argb,0,32,-2,0,-2,4,12,4,.25f,depth)); p.add(box(argb,0,48,-2,0,-2,4,12,4,.25f,depth));
        return new SkinMesh(p);
    }

    private static Part box(int[] a,int u,int v,float x,float y,float z,int w,int h,int d,float inflate,float depth){
        // Inflation widens the box on both sides while texel counts stay w, h and d, so each texel
        // step stretches; for the head, w=8 with inflate .5 gives W=9 and a step of 1.125.
        List<Vertex> out=new ArrayList<>(); float X=x-inflate,Y=y-inflate,Z=z-inflate,W=w+2*inflate,H=h+2*inflate,D=d+2*inflate;
        face(out,a,u+d,v+d,w,h,new float[]{X,Y,Z},new float[]{W/w,0,0},new float[]{0,H/h,0},new float[]{0,0,-1},depth);
        face(out,a,u+2*d+w,v+d,w,h,new float[]{X+W,Y,Z+D},new float[]{-W/w,0,0},new float[]{0,H/h,0},new float[]{0,0,1},depth);
        face(out,a,u,v+d,d,h,new float[]{X,Y,Z+D},new float[]{0,0,-D/d},new float[]{0,H/h,0},new float[]{-1,0,0},depth);
        face(out,a,u+d+w,v+d,d,h,new float[]{X+W,Y,Z},new float[]{0,0,D/d},new float[]{0,H/h,0},new float[]{1,0,0},depth);
        face(out,a,u+d,v,w,d,new float[]{X,Y,Z+D},new float[]{W/w,0,0},new float[]{0,0,-D/d},new float[]{0,-1,0},depth);
        face(out,a,u+d+w,v,w,d,new float[]{X,Y+H,Z},new float[]{W/w,0,0},new float[]{0,0,D/d},new float[]{0,1,0},depth);
        return new Part(out);
    }
    /**
     * A texel is opaque when its unsigned alpha byte is at least 26.
     */
    private static boolean opaque(int[] a,int u,int v){return a[v*64+u]>>>24>=26;}
    private static void face(List<Vertex> out,int[] a,int u,int v,int w,int h,float[] o,float[] du,float[] dv,float[] n,float depth){
        for(int j=0;j<h;j++)for(int i=0;i<w;i++) if(opaque(a,u+i,v+j)){
            float[][] b=new float[4][]; int[] ix={i,i+1,i+1,i},iy={j,j,j+1,j+1};
            for(int k=0;k<4;k++)b[k]=new float[]{o[0]+du[0]*ix[k]+dv[0]*iy[k],o[1]+du[1]*ix[k]+dv[1]*iy[k],o[2]+du[2]*ix[k]+dv[2]*iy[k]};
            float[][] f=new float[4][]; for(int k=0;k<4;k++)f[k]=new float[]{b[k][0]+n[0]*depth,b[k][1]+n[1]*depth,b[k][2]+n[2]*depth};
            // UV samples the texel centre, so all vertices of a voxel read one colour; e.g. texel
            // 40 gives U=40.5/64.
            float U=(u+i+.5f)/64,V=(v+j+.5f)/64; quad(out,f,n,U,V);
            // Side walls are added only on the face border or next to a transparent texel, so
            // touching voxels share no hidden walls.
            if(j==0||!opaque(a,u+i,v+j-1))quad(out,new float[][]{b[0],b[1],f[1],f[0]},neg(dv),U,V);
            if(i==w-1||!opaque(a,u+i+1,v+j))quad(out,new float[][]{b[1],b[2],f[2],f[1]},unit(du),U,V);
            if(j==h-1||!opaque(a,u+i,v+j+1))quad(out,new float[][]{b[2],b[3],f[3],f[2]},unit(dv),U,V);
            if(i==0||!opaque(a,u+i-1,v+j))quad(out,new float[][]{b[3],b[0],f[0],f[3]},neg(du),U,V);
        }
    }
    /**
     * du and dv carry the inflation scale, so wall normals are brought back to unit length.
     */
    private static float[] unit(float[] v){float l=(float)Math.sqrt(v[0]*v[0]+v[1]*v[1]+v[2]*v[2]);return new float[]{v[0]/l,v[1]/l,v[2]/l};}private static float[] neg(float[] v){float[] b=unit(v);return new float[]{-b[0],-b[1],-b[2]};}
    /**
     * If (q1−q0)×(q2−q0) points against n, vertices go out as 0,3,2,1 so the winding matches the
     * normal.
     */
    private static void quad(List<Vertex> out,float[][] q,float[] n,float u,float v){float ax=q[1][0]-q[0][0],ay=q[1][1]-q[0][1],az=q[1][2]-q[0][2],bx=q[2][0]-q[0][0],by=q[2][1]-q[0][1],bz=q[2][2]-q[0][2];boolean reverse=(ay*bz-az*by)*n[0]+(az*bx-ax*bz)*n[1]+(ax*by-ay*bx)*n[2]<0;for(int k=0;k<4;k++){float[] p=q[reverse?(4-k)%4:k];out.add(new Vertex(p[0]/16,p[1]/16,p[2]/16,u,v,n[0],n[1],n[2]));}}
}
