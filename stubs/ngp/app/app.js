// Blank placeholder for the NGP app's front-end script, which is not rebuilt here.
